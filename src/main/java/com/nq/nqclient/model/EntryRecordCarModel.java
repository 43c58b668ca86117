package com.nq.nqclient.model;

import java.io.Serializable;

public class EntryRecordCarModel implements Serializable {
}
