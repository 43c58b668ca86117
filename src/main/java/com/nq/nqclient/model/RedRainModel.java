package com.nq.nqclient.model;

import java.io.Serializable;

public class RedRainModel implements Serializable {
}
