/*
 * Carries one screen's rows as untyped Objects, so every reader casts each row to its DTO; the
 * list starts empty rather than null, and setLists swaps in the given list itself.
 */
package kr.co.ralravio.holdthemonster.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 리스트 화면 공통 Data : 목록과 전체/현재 개수
 */
public class CommListDto {
	private List<Object> lists = new ArrayList<Object>();
	private int total;
	private int count;

	public List<Object> getLists() {
		return lists;
	}
	public void setLists(List<Object> lists) {
		this.lists = lists;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
