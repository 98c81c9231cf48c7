/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.zenreren.task.entity;

import java.io.Serializable;

public class XzTaskEventTaskProfit implements Serializable {
}
