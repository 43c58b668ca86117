package com.nq.nqclient.model;

import java.io.Serializable;

public class UserRegisterModel implements Serializable {
}
