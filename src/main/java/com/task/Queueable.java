/*
 * Marker interface with no methods; TaskScheduler.enqueue returns queued items as this type.
 */
package com.task;

public abstract interface Queueable {

}
