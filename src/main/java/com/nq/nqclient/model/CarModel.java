package com.nq.nqclient.model;

import java.io.Serializable;

public class CarModel implements Serializable {
}
