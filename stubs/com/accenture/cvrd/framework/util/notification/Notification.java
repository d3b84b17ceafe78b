/*
 * Stand-in for a class of an outside framework that no registry serves: LogCorp only hands it to
 * EjbDelegateException, so it carries no members of its own.
 */
package com.accenture.cvrd.framework.util.notification;

public class Notification {
}
