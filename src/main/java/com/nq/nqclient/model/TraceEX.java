package com.nq.nqclient.model;

import java.io.Serializable;

public class TraceEX implements Serializable {
}
