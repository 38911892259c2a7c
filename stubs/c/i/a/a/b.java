package c.i.a.a;

/**
 * Stand-in for CrystalRangeSeekbar's {@code OnRangeSeekbarFinalValueListener}, under the name the
 * code uses (the library is not served): told the selected min and max when a thumb is let go.
 */
public interface b {
    void a(Number minValue, Number maxValue);
}
