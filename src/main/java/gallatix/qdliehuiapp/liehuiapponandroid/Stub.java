/*
 * Declares an empty final class with no members or behavior.
 */
package gallatix.qdliehuiapp.liehuiapponandroid;

public final class Stub {
}
