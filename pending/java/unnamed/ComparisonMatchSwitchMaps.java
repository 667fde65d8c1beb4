/*
 * Builds lookup tables from enum ordinals to fixed case numbers, one for ComparisonOperator and
 * one for MatchType, so switches can branch on these numbers rather than on ordinals that move
 * when the enum order changes.
 */
package unnamed;

public final class ComparisonMatchSwitchMaps {
    /**
     * Each table is sized to its enum's constant count; a constant given no entry keeps the
     * default 0, and the rest are numbered from 1 in the order assigned below, e.g. LESS_THAN 1,
     * GREATER_THAN 2.
     */
    public static final int[] $SwitchMap$unnamed$ComparisonOperator = new int[ComparisonOperator.values().length];
    public static final int[] $SwitchMap$unnamed$MatchType;

    static {
        // Each assignment has its own try, so a constant absent from the enum at run time leaves
        // its slot 0 and does not stop class initialization or the later assignments.
        try {
            $SwitchMap$unnamed$ComparisonOperator[ComparisonOperator.LESS_THAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ComparisonOperator[ComparisonOperator.GREATER_THAN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ComparisonOperator[ComparisonOperator.EQUAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$ComparisonOperator[ComparisonOperator.BETWEEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$MatchType = new int[MatchType.values().length];
        try {
            $SwitchMap$unnamed$MatchType[MatchType.REGEXP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MatchType[MatchType.BEGINS_WITH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MatchType[MatchType.ENDS_WITH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MatchType[MatchType.PARTIAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MatchType[MatchType.EXACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$MatchType[MatchType.IN_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
