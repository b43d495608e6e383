/*
 * Map visitor like EntryListWriter, except that the value goes through PathUtils.encode before the
 * entry is joined as "key=value" and added to the list. The key is not encoded.
 */
package app.pelvomex;

import evvanix.util.CollectionUtils;
import evvanix.util.PathUtils;

import java.util.List;
import java.util.Map;

public final class PropertyEntryWriter implements CollectionUtils.MapEntryVisitor
{
	public final List entries;

	public PropertyEntryWriter(List entries)
	{
		this.entries = entries;
	}
	@Override
	public void visit(Map.Entry property)
	{
		String value = (String)property.getValue();

		value = PathUtils.encode(value);
		String s = (String) property.getKey() + "=" + value;
		entries.add(s);
	}
}
