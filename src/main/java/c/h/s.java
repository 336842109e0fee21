package c.h;

/**
 * Declares no members of its own; everything comes from r.
 */
abstract class s extends r {
}
