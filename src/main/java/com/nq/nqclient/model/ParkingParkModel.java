package com.nq.nqclient.model;

import java.io.Serializable;

public class ParkingParkModel implements Serializable {
}
