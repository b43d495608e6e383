/*
 * Tracks one TLV stream: a numbered name built from a prefix and an index, the bytes counted so
 * far, a per-chunk length, and the time elapsed since creation or the last resetStartTime.
 */
package wns.request;

/**
 *
 * 功能说明：标志第几个TLV 类型
 * 
 */
public class TlvStats {
	
    public String tlvPrefix = null;

	public int tlvIndex = 1;
	public long startTime = System.currentTimeMillis();
	public int totalLength = 0;
	public int perLength = 0;
	
	public TlvStats() {
		
	}

	
	public void incrementIndex() {
		++tlvIndex;
	}
	
	public void addLength(int length) {
		totalLength += length;
	}
	
	public String getTlvName() {
		// Prefix "up" at index 3 gives "up_tlvIndex3"; a null prefix prints as "null".
		return String.format("%s_tlvIndex%d", tlvPrefix, tlvIndex);
	}
	
	public long getElapsedTime() {
		return System.currentTimeMillis() - startTime;
	}

	public int getTotalLength() {
		return totalLength;
	}
	
	public int getPerLength() {
		return this.perLength;
	}
	
	public void resetStartTime() {
		startTime = System.currentTimeMillis();
	}
	
	public void setPrefix(String prefix) {
		this.tlvPrefix = prefix;
	}
	
	public void setPerLength(int perLength) {
		this.perLength = perLength;
	}
	
	@Override
	public String toString() {
		return "" + getTlvName() + " TLV PER LENGTH = " + this.perLength;
	}
}
