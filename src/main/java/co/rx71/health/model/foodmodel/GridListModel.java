/*
 * An empty class: it declares no fields, methods or constructors of its own.
 */
package co.rx71.health.model.foodmodel;

public class GridListModel {

}
