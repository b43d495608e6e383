/*
 * Value consumer that casts each value to String, formats it with LogWriterManager.buildLogContent
 * under the "Properties" tag with the argument 6, and appends the result to a shared
 * StringBuilder.
 */
package app.pelvomex;

import app.log.writer.LogWriterManager;
import evvanix.util.CollectionUtils;

public final class ValueWriter implements CollectionUtils.ValueConsumer
{
	public final StringBuilder buffer;

	public ValueWriter(StringBuilder sb)
	{
		this.buffer = sb;
	}
	@Override
	public void write(Object line)
	{
		String s = (String)line;
		appendProperty(s);
	}
	public void appendProperty(String line)
	{
		String text = LogWriterManager.buildLogContent(6, "Properties", line);
		buffer.append(text);
	}
}
