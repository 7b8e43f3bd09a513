package com.lc.rbb.bean_entity;

import java.io.Serializable;

/**
 * The cached user that UserManager stores through ObjToSP. No field of it is read yet.
 */
public class User implements Serializable {
}
