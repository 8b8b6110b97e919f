package torraRel.algrithm;

/**
 * 网格.
 */
public class Lattice {
}
