/*
 * Declares a class with no fields or methods.
 */
package com.dalrolio.chatservice.model;

public class LanguageItem {
}
