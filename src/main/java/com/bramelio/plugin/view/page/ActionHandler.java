/*
 * ClickHandler bound to a UserCardListPage; subclasses supply the ActionListener that carries out
 * the action.
 */
package com.bramelio.plugin.view.page;

public abstract class ActionHandler extends ClickHandler {
	final UserCardListPage owner;

	public ActionHandler(final UserCardListPage userCardListPage) {
		super(userCardListPage);
		this.owner = userCardListPage;
	}

	public abstract ActionListener createListener();
}
