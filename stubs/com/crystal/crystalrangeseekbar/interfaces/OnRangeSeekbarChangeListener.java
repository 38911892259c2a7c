package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for CrystalRangeSeekbar's {@code OnRangeSeekbarChangeListener} (the library is not
 * served): told the selected min and max while the range changes.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
