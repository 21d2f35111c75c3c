/*
 * Produces pseudo-random UUIDs by XOR-ing the output of a 48-bit linear congruential generator,
 * which uses java.util.Random's constants, with a fixed base UUID. The shared instance is seeded
 * at class load from a random UUID and a SecureRandom value, with StrictMode disk reads allowed
 * during that setup.
 */
package unnamed;

import android.os.StrictMode;

import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

//知识点 | 随机uuid
public final class UuidGenerator {

  private static final long MULTIPLIER = 0x5DEECE66DL;
  private static final long ADDEND = 0xBL;
  private static final long MASK = (1L << 48) - 1;
  // 静态块能初始化一个合法的 UUID，而且没有额外的初始化参数。
  public static final UuidGenerator SHARED;

  static {
    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
    try {
      SHARED = new UuidGenerator(UUID.randomUUID(), new SecureRandom().nextLong());
    } finally {
      StrictMode.setThreadPolicy(policy);
    }
  }

  public final UUID seedUuid;
  public final AtomicLong seed;

  /** 初始化一个 UuidGenerator。指定 UUID 和随机种子以编写确定性 pseudo uuids */
  public UuidGenerator(UUID uuid, long seedLong) {
    seedUuid = uuid;
    seed = new AtomicLong((seedLong ^ MULTIPLIER) & MASK);
  }

  public final long nextRandom() {
    while (true) {
      long oldSeed = seed.get();
      long nextSeed = (oldSeed * MULTIPLIER + ADDEND) & MASK;
      long nextnextSeed = (nextSeed * MULTIPLIER + ADDEND) & MASK;
      if (seed.compareAndSet(oldSeed, nextnextSeed)) {
        // Mirrors Random.nextLong, where the low half is a sign-extended int, so adding it can
        // borrow from the high half.
        return (((long) ((int) (nextSeed >>> 16))) << 32) + ((int) (nextnextSeed >>> 16));
      }
    }
  }

  // 产生随机 UUID 而不是时间 UUID
  // Pseudo uuid 是通过将 128 位的随机数与此 UuidGenerator 的 UUID 实例做异或运算得到的
  public final UUID nextUuid() {
    // Clearing the version nibble means the result keeps the base UUID's version bits after the
    // XOR.
    long mostSigBits = (this.nextRandom() & ~0xf000L);
    long leastSigBits = (this.nextRandom() >>> 2);
    return new UUID(
        mostSigBits ^ seedUuid.getMostSignificantBits(),
        leastSigBits ^ seedUuid.getLeastSignificantBits());
  }
}
