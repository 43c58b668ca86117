/*
 * Empty Serializable type with no declared fields or methods.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class ChongZhiModel implements Serializable {
}
