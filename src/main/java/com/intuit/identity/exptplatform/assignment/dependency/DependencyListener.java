/*
 * Builds the dependency of a DependencyProcessor while a tree walker visits the parse tree of a
 * spec. Terminals arrive in text order; for "ALL(5:2,7)", TYPE ALL sets the type, 5 adds (5,0),
 * ':' raises treatmentNext, 2 turns the last unit into (5,2), ',' is ignored and 7 adds (7,0). On
 * leaving the rule the list [(5,2), (7,0)] goes to the processor.
 */
package com.intuit.identity.exptplatform.assignment.dependency;

import com.intuit.identity.exptplatform.antlr.DependencyParser;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.ParseTreeListener;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Fills a DependencyProcessor from the parse tree of its spec: the type, then one unit per
 * experiment id, with the treatment id that follows a ':' (0 when none does).
 */
public class DependencyListener implements ParseTreeListener {
	private final DependencyProcessor processor;
	private final List<DependencyUnit> units = new ArrayList<>();
	/**
	 * Set by ':' so that the next INT is read as the treatment of the last unit, not as a new
	 * experiment.
	 */
	private boolean treatmentNext;

	public DependencyListener(DependencyProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void visitTerminal(TerminalNode node) {
		int type = node.getSymbol().getType();
		String text = node.getText();
		if (type == DependencyParser.TYPE) {
			processor.setDependencyType(DependencyTypeEnum.valueOf(text));
		} else if (type == DependencyParser.INT) {
			int value = Integer.parseInt(text);
			if (treatmentNext) {
				// Units are immutable, so the last one is replaced with a copy that carries the
				// treatment id.
				DependencyUnit last = units.remove(units.size() - 1);
				units.add(new DependencyUnit(last.getExperimentId(), value));
				treatmentNext = false;
			} else {
				units.add(new DependencyUnit(value, 0));
			}
		} else if (":".equals(text)) {
			treatmentNext = true;
		}
	}

	@Override
	public void visitErrorNode(ErrorNode node) {
		// Any error node in the tree aborts the whole spec instead of building a partial
		// dependency.
		throw new ParseCancellationException("Invalid dependency spec near " + node.getText());
	}

	@Override
	public void enterEveryRule(ParserRuleContext ctx) {
		// Resets state at the rule's start so a listener reused on another tree starts empty.
		units.clear();
		treatmentNext = false;
	}

	@Override
	public void exitEveryRule(ParserRuleContext ctx) {
		// Hands over the list object this listener holds, not a new list.
		processor.setDependentExperiments(units);
	}
}
