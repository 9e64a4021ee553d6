/*
 * Picks one of eight fixed colors for a key by summing its character codes and taking the
 * remainder modulo eight. The same key therefore always maps to the same color. For example, "ab"
 * gives 97 + 98 = 195, 195 % 8 = 3, which is `colorGrass`. A null key throws on `toCharArray`.
 */
package com.dradarix.horcrux.utility;

public class TeamLogoUtil {

    private final static int colorSienna = 0xFFE15252;
    private final static int colorOrange = 0xFFFBB342;
    private final static int colorLemon = 0xFFFDDA38;
    private final static int colorGrass = 0xFF70CC29;
    private final static int colorIce = 0xFF14CCA7;
    private final static int colorSky = 0xFF29C4CC;
    private final static int colorCobalt = 0xFF3A62D9;
    private final static int colorOrchid = 0xFFD749EF;

    private final static int[] ThemeColors = new int[] {
            colorSienna,
            colorOrange,
            colorLemon,
            colorGrass,
            colorIce,
            colorSky,
            colorCobalt,
            colorOrchid
    };

    public static int getTeamColor(String key) {
        int index = 0;
        char[] uidChars = key.toCharArray();
        for (char c : uidChars) {
            index += (int) c;
        }
        return ThemeColors[index % ThemeColors.length];
    }
}
