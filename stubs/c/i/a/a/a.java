package c.i.a.a;

/**
 * Stand-in for CrystalRangeSeekbar's {@code OnRangeSeekbarChangeListener}, under the name the code
 * uses (the library is not served): told the selected min and max while the range changes.
 */
public interface a {
    void a(Number minValue, Number maxValue);
}
