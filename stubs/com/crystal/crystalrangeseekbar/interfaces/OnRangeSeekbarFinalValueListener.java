package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Stand-in for CrystalRangeSeekbar's {@code OnRangeSeekbarFinalValueListener} (the library is not
 * served): told the selected min and max when a thumb is let go.
 */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
