/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.selvotra.saijar.pojo;

import java.io.Serializable;

public class ImageBean implements Serializable {
}
