package com.nq.nqclient.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
}
