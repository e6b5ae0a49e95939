/*
 * Holds one attribute id array for RoundAngleSquarImageView and the index of each of its two
 * entries.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

public final class RoundAngleAttrs {
  public static final int[] RoundAngleSquarImageView = new int[] { 2130771968, 2130771969 };
  public static final int RoundAngleSquarImageView_roundWidth = 0;
  public static final int RoundAngleSquarImageView_roundHeight = 1;
}
