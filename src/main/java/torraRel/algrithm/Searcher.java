package torraRel.algrithm;

/**
 * 搜索器.
 */
public class Searcher {
}
