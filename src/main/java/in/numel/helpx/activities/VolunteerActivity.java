/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package in.numel.helpx.activities;

public class VolunteerActivity {}
