/*
 * Declares no fields or methods; it only marks the type as Serializable.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class TagList implements Serializable {
}
