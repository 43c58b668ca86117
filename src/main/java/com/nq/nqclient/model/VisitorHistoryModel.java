package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 访客记录 (a record of BaseModel2's visitor history reply)
 */
public class VisitorHistoryModel implements Serializable {
}
