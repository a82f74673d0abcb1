/*
 * Adds no fields or methods to BaseBean; all its content comes from the superclass.
 */
package com.selvotra.saijar.pojo;

public class QuestionSaveBean extends BaseBean {
}
