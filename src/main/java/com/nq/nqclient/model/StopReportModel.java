package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车上报记录 (a record of BaseModel3's report history reply)
 */
public class StopReportModel implements Serializable {
}
