/*
 * Kinds of picker choice: identity, sex and age.
 */
package com.lc.rbb.bean_entity.picker;

public enum PickerType {
    IDENTITY, SEX,AGE
}
