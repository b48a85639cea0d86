package com.google.android.material.shape;

/**
 * Replacement for Material's shape edge base class: holds nothing.
 */
public class EdgeTreatment {
}
