package com.nq.nqclient.model;

import java.io.Serializable;

public class EncrypAlgorithmModel implements Serializable {
}
