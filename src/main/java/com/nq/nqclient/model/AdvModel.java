package com.nq.nqclient.model;

import java.io.Serializable;

public class AdvModel implements Serializable {
}
