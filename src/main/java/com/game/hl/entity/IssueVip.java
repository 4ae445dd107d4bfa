package com.game.hl.entity;

import com.orm.annotation.Table;

/**
 * A question of the vip ("2") chat game bank, synced from "system/questions"; the same columns as
 * Issue, in a table of its own.
 */
@Table(name = "IssueVip")
public class IssueVip extends Issue {
}
