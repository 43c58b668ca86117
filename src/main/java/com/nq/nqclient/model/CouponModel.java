package com.nq.nqclient.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
}
