package app.indicator;

/**
 * Styleable attribute ids used by the indicator.
 */
public final class IndicatorAttrs {
    /**
     * The array is shared and mutable, so callers must not write into it.
     */
    public static final int[] attributes = {
            2130903468,
            2130903472,
            2130903629,
            2130903633,
            2130903636,
            2130903640
    };
}
