/*
 * Declares an empty class with no fields or methods of its own.
 */
package co.rx71.health.model.foodmodel.individualfoodmodel;

public class Beneficial {

}
