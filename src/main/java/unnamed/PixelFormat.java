package unnamed;

/**
 * 图片的像素格式。
 */
public enum PixelFormat {
  /**
   * 未知格式。
   */
  UNKNOWN,
  /**
   * 默认格式。
   */
  DEFAULT,
  /**
   * YUV 格式。
   */
  YUV
}
