/*
 * Serializable class with no state beyond its serial version id.
 */
package torraRel.bsparam;

import java.io.Serializable;

/**
 * 站点.
 */
public class Site implements Serializable {
	private static final long serialVersionUID = 5236618372520413794L;
}
