/*
 * Groups consecutive TrueHD samples into chunks of up to 16 and reports each chunk to a SampleSink
 * as a single sample. probeHeader must find the sync pattern before appendSample does anything;
 * until then, appended samples are ignored. A chunk takes its time and sampleCount from its first
 * sample, sums blockSize over its samples and keeps the latest offset. It is emitted when it
 * reaches 16 samples or when flush is called.
 */
package unnamed;

/**
 * 将 TrueHD 采样合并为每块最多 16 个采样的块供输出。
 */
public final class TrueHdSampleReader {

  /** 每个输出块包含的采样数上限。 */
  private static final int TRUEHD_RECHUNK_SAMPLE_COUNT = 16;

  /** 探测帧头时预读的字节数。 */
  private static final int MLP_HEADER_LENGTH = 10;

  /** 解析帧头所需的缓冲区 */
  public final byte[] headerBuffer;

  /** 当前块的数据大小 */
  public int chunkSize;

  /** 当前块首个采样传入的参数 */
  public int chunkSampleCount;

  /** Timestamp for the current chunk. */
  public long chunkTimeUs;

  /** 当前块中已追加的采样数 */
  public int chunkCount;

  /** 最近一个采样的偏移量 */
  public int dataSize;

  /** 是否已识别出 TrueHD 帧头 */
  public boolean parsed;

  /** 创建实例 */
  public TrueHdSampleReader() {
    headerBuffer = new byte[MLP_HEADER_LENGTH];
  }

  /** 输出当前块 */
  public void flush(SampleSink sampleQueue, SampleCryptoData loadable) {
    if (chunkCount > 0) {
      // Reports the accumulated size and the most recent sample's offset; resetting chunkCount
      // makes the next append start a new chunk.
      sampleQueue.sampleMetadata(chunkTimeUs, chunkSampleCount, chunkSize, dataSize, loadable);
      chunkCount = 0;
    }
  }

  public void appendSample(SampleSink sampleQueue, long timeUs, int sampleCount, int blockSize, int sampleOffset, SampleCryptoData drmCryptoInfo) {
    // Fails if the last recorded offset exceeds this sample's offset plus its block size.
    Checks.checkState("TrueHD chunk samples must be contiguous in the sample queue.", this.dataSize <= sampleOffset + blockSize);
    if (parsed) {
      // The post-increment means the first sample sees 0 and resets the chunk's time, sample count
      // and size.
      if (chunkCount++ == 0) {
        chunkTimeUs = timeUs;
        chunkSampleCount = sampleCount;
        chunkSize = 0;
      }
      chunkSize += blockSize;
      dataSize = sampleOffset;
      // For example, the sixteenth append makes chunkCount 16, which flushes and returns it to 0.
      if (chunkCount >= TRUEHD_RECHUNK_SAMPLE_COUNT) {
        flush(sampleQueue, drmCryptoInfo);
      }
    }
  }

  /** 解析帧头 */
  public void probeHeader(ExtractorSource input) {
    if (parsed) {
      return;
    }
    // length stays 0 unless the pattern matches, so parsed stays false and the header is probed
    // again on the next call.
    int length = 0;
    // 预读帧头字节
    input.peekFully(/* offset= */ 0, /* length= */ MLP_HEADER_LENGTH, headerBuffer);
    // 重置预读位置
    input.resetPeekPosition();
    // 检查同步字：[4] = 0xF8, [5] = 0x72, [6] = 0x6F，且 [7] 为 0xBA 或 0xBB
    if ((headerBuffer[4] == (byte) 0xF8
            && headerBuffer[5] == (byte) 0x72
            && headerBuffer[6] == (byte) 0x6F)
          && ((headerBuffer[7] & 0xFE) == 0xBA)) {
        // 第 7 个字节的最低位决定读取第 9 还是第 8 个字节
        boolean vbrFlag = (headerBuffer[7] & 1) != 0;
        // The rate index is bits 4 to 6 of byte 8 or 9, depending on the low bit of byte 7; for
        // example, index 3 gives 40 << 3 = 320.
        int sampleRateIdx = (headerBuffer[vbrFlag ? 9 : 8] >> 4) & 0x07;
        length = 40 << sampleRateIdx;
    }
    // 40 << index is never 0 for an index from 0 to 7, so parsed becomes true exactly when the
    // pattern matched.
    parsed = length != 0;
  }
}
