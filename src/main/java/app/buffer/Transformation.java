package app.buffer;

import E2.h_2;

import G2.A_2;

public interface Transformation { A_2 transform(A_2 resource, h_2 decodeOptions); }
