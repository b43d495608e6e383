/*
 * Map visitor that casts each entry's key and value to String and appends them to the caller's
 * list as one string, so key k with value v gives "k=v".
 */
package app.pelvomex;

import evvanix.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public final class EntryListWriter implements CollectionUtils.MapEntryVisitor
{
	public final List entries;

	public EntryListWriter(List entries)
	{
		this.entries = entries;
	}
	@Override
	public void visit(Map.Entry property)
	{
		String s = (String) property.getKey() + "=" + (String) property.getValue();
		entries.add(s);
	}
}
