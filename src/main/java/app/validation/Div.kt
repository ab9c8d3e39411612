/*
 * A sealed hierarchy, so a when over Div can be exhaustive. Tabs nests each child inside a Tab and
 * State nests each inside a StateItem, so tree walkers must unwrap those layers.
 */
package app.validation

/** A node of a div tree: the leaf kinds hold nothing, the container kinds hold their children in value. */
sealed class Div {
    class Text : Div()
    class Image : Div()
    class GifImage : Div()
    class Separator : Div()
    class Indicator : Div()
    class Slider : Div()
    class Input : Div()
    class Custom : Div()
    class Select : Div()
    class Video : Div()
    class Container(val value: Items) : Div()
    class Grid(val value: Items) : Div()
    class Gallery(val value: Items) : Div()
    class Pager(val value: Items) : Div()
    class Tabs(val value: TabItems) : Div()
    class State(val value: States) : Div()

    class Items(val items: List<Div>)
    class TabItems(val items: List<Tab>)
    class Tab(val div: Div)
    class States(val states: List<StateItem>)
    /**
     * A state may have no div, so walkers must skip nulls.
     */
    class StateItem(val div: Div?)
}
