/*
 * Static rules for combining fight values: the element value is weighted by elementFactor (5) and
 * added to the level value, e.g. element 2 with level 3 gives 13; weapon and armor totals are
 * added as plain sums.
 */
package de.weldano.android.webraid.engine;

public class FightFormulas {

    private static int elementFactor;

    static {
        elementFactor = 5;
    }

    public static double combineElementAndBaseLevel(double elementValue, double levelValue) {
        return elementFactor * elementValue + levelValue;
    }

    public static double combineSelfAndWeapon(double selfValue, double weaponValue) {
        return selfValue + weaponValue;
    }

    public static double combineSelfAndAllArmors(double selfValue, double sumOfArmorValues) {
        return selfValue + sumOfArmorValues;
    }


}
