package app.freeflow.server;

/**
 * TCP层处理回调
 */

public interface PacketListener {

	/**
	 * 当一个包被分包处理类接收到，回调该函数
	 * 
	 * @param data
	 * @return 0表示解包格式有错误
	 */
	public boolean onPacket(byte data[]);

	/**
	 * 当一个TLV包被接收到，回调该函数
	 * 
	 * @param isCompressed 包体是否压缩
	 * @param isLast 是否为最后一个包
	 * @param uCompressedLen 解包后的长度
	 * @param data 包体数据
	 * @return false表示解包出错
	 */

	public boolean onTlvPacket(boolean isCompressed, boolean isLast, int uCompressedLen, byte[] data);

	/**
	 * 接口回调,HTTP包的大小
	 * 
	 * @param len 包的大小
	 */
	public boolean onHttpContentLength(int len);
}
