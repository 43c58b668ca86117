package com.nq.nqclient.model;

import java.io.Serializable;

public class CouponsModel implements Serializable {
}
